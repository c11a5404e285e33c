package beldetia.marvin.util;

import beldetia.util.ModuleNotAvailableException;

/**
 * Loads optional modules by class name.
 */
public class MarvinModule {
    /**
     * @return a new instance of the named class
     * @throws ModuleNotAvailableException if the class cannot be loaded or instantiated
     */
    public static Object load(String className) {
        try {
            // Needs a no-argument constructor. An inaccessible or throwing constructor also ends
            // in ModuleNotAvailableException; Errors, such as a failing static initializer, pass
            // through.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ModuleNotAvailableException(className + " is not available.", e);
        }
    }
}
