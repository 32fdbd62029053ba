/*
 * Holds the app's own permission name as a string constant.
 */
package garvirex.edu.pk;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "garvirex.edu.pk.permission.C2D_MESSAGE";
    }
}
