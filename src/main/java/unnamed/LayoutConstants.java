/*
 * Holds mutable static integers for list and panel layout; the constructor only calls Object's.
 */
package unnamed;

public class LayoutConstants
{
	public static int rowGap = 5;
    public static int maxVisibleRows = 8;
    public static int cellPadding = 4;
    public static int listSpan = 100;
    public static int defaultDelay = 20;
    public static int panelLimit = 458;
    

    public LayoutConstants()
    {
        super();
    }
    
    
}
