package unnamed;

/**
 * The filter row at the top of the live list.
 */
public final class MenuOption {
    public String text = "";
    public boolean visible;
    public boolean enabled;
    public boolean selected;
    public boolean checked;
}
