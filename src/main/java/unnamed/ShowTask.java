package unnamed;

/**
 * Runnable that calls onClick() on the given banner manager when executed.
 */
class ShowTask implements Runnable {
    private final BannerManager manager;

    public ShowTask(BannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.onClick();
    }
}
