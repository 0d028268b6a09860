package unnamed;

import android.content.Context;

/**
 * Creates the slot of every network definition by class name, through the app's class loader.
 */
public final class NetworkInitializer {

    private NetworkInitializer() {
    }

    /**
     * A slot whose class, or a class it needs, is missing from the app stays null.
     */
    public static void init(Context context) {
        for (NetworkDefinition definition : NetworkDefinition.all()) {
            try {
                // Passing true runs the class's static initializers now, so errors they raise show
                // up in this loop.
                Class<?> slotClass = Class.forName(definition.className, true, context.getClassLoader());
                definition.slot = (AdSlot) slotClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                // do nothing, this network is not in classpath
            } catch (ReflectiveOperationException e) {
                Logger.error("NetworkInitializer.init", e);
                ErrorReporter.report("NetworkInitializer.init", e);
            }
        }
    }
}
