/*
 * Holds a page position, starting at page 1 of 1, and formats it for display; pageNumber 2 with
 * pageCount 5 gives "< 2 / 5 >".
 */
package unnamed;

public final class ScorePair
{
	public int pageNumber;
	public int pageCount;
	
	//==========================================================================
	
	public ScorePair()
	{
		this.pageNumber = 1;
		this.pageCount = 1;
	}
	
	//==========================================================================

	public final String toDisplayString()
	{		
		return "< " + pageNumber + " / " + pageCount + " >";
	}
	
	//==========================================================================
}
