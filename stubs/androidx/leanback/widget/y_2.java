// Stands for leanback's ItemBridgeAdapter under the shrunk name its callers use (SettingsActivity, HomeActivity,
// ContentFragment).
package androidx.leanback.widget;

public class y_2 extends ItemBridgeAdapter {
    public y_2(ObjectAdapter adapter) { super(adapter); }
}
