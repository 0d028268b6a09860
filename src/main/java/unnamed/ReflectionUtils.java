package unnamed;

import java.lang.reflect.Method;

/**
 * Calls of methods that the platform's API level may not declare.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * A call of a public no-argument method of the target, found by name.
     */
    public static final class JsMethodCall {
        private final Object target;
        private final String methodName;
        private Method method;

        public JsMethodCall(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
        }

        /**
         * Must run before execute, because method stays null until then.
         */
        public JsMethodCall prepare() throws NoSuchMethodException {
            // getMethod finds only public methods with no parameters, inherited ones included.
            // When none matches, it throws NoSuchMethodException.
            method = target.getClass().getMethod(methodName);
            return this;
        }

        public Object execute() throws Exception {
            // Exceptions thrown inside the method arrive wrapped in InvocationTargetException.
            return method.invoke(target);
        }
    }
}
