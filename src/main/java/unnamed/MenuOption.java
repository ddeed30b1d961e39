package unnamed;

/**
 * The filter row at the top of the live list.
 */
public final class MenuOption {
    /**
     * text is the label of the row; each flag is one toggle of it.
     */
    public String text = "";
    public boolean basketball;
    public boolean football;
    public boolean iddaa;
    public boolean sound;
}
