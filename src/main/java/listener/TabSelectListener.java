package listener;

/**
 * Told which tab a tab list hands focus on from (NavigationGridView: the selected position, on RIGHT).
 */
public interface TabSelectListener {
    void onTabSelected(Object item);
}
