package fr.obvilio.smartwatch2.smartcheater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Forwards every received intent to the {@link SmartExtensionService}.
 */
public class SmartExtensionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d("ControlExtension", "onReceive: " + intent.getAction());
 
        // Set class name and pass on intent extras from the caller
        intent.setClass(context, SmartExtensionService.class);
 
        // Start the service with the intent
        context.startService(intent); 
	}

}
