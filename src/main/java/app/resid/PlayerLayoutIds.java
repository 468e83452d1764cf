package app.resid;

/**
 * 资源 ID 集合。
 */
public abstract class PlayerLayoutIds {

    /**
     * Non-final static, so it is read at runtime rather than inlined.
     */
    public static int playerLayoutId = 2130969640;
}
