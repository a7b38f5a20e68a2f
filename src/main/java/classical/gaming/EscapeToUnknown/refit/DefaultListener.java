/*
 * Forwards each change notification to its refit screen's onModelChanged.
 */
package classical.gaming.EscapeToUnknown.refit;

final class DefaultListener implements ChangeListener
{
	final RefitScreen2 owner;
	
	DefaultListener(RefitScreen2 _owner)
	{
		owner = _owner;
	}
	
    @Override
    public final void onChanged()
    {
    	owner.onModelChanged();
    }
}
