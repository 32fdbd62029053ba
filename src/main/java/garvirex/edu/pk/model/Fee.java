/*
 * Declares an empty model type with no fields or methods.
 */
package garvirex.edu.pk.model;

public class Fee {

}
