package unnamed;

public final class ScorePair
{
	public int homeGoals;
	public int awayGoals;
	
	//==========================================================================
	
	public ScorePair()
	{
		this.homeGoals = 1;
		this.awayGoals = 1;
	}
	
	//==========================================================================

	public final String toDisplayString()
	{		
		return "< " + homeGoals + " / " + awayGoals + " >";
	}
	
	//==========================================================================
}
