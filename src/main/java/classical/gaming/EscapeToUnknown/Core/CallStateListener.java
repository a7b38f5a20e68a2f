/*
 * Pauses the game while a call is ringing or in progress, and resumes its music when the phone
 * returns to idle, through the activity's pauseGame and resumeGame.
 */
package classical.gaming.EscapeToUnknown.Core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateListener extends PhoneStateListener
{
	private EscapeToUnknownActivity activity;
	
	CallStateListener(EscapeToUnknownActivity mainActivity)
	{
		activity = mainActivity;
	}
	
    @Override
    public final void onCallStateChanged(int state,String incomingNumber)
    {
       // Any other state value leaves the game as it is.
       switch(state)
       {
           case TelephonyManager.CALL_STATE_IDLE:
               activity.resumeGame(); 
               break;
           case TelephonyManager.CALL_STATE_OFFHOOK:
               activity.pauseGame();
               break;
           case TelephonyManager.CALL_STATE_RINGING:
               activity.pauseGame();
               break;
       }
    }
}
