package e1;

/**
 * Binding variable ids (the app's BR). Every item binding takes its item as variable 2.
 */
public class BindingResources {
    public static final int _all = 0;
    public static final int item = 2;
}
