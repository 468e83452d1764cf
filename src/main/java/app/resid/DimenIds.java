/*
 * Holds three public integer resource ids for small, medium and large spacing dimens.
 */
package app.resid;

/**
 * 资源 ID 集合。
 */
public abstract class DimenIds {
    public static int dimenSpaceSmall  = 2131165505;
    public static int dimenSpaceMedium = 2131165506;
    public static int dimenSpaceLarge  = 2131165507;
}
