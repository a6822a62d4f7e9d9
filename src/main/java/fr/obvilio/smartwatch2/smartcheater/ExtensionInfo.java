/*
 * Supplies the extension's registration values. b() returns a ContentValues map with the settings
 * activity, display texts, key, icon URIs and package name, and the other overrides return fixed
 * answers. All four icon URIs come from the same e_2.a(context) call. a(width, height) accepts
 * only a 220x176 display, the size SmartExtensionService and CheatControl also assume.
 */
package fr.obvilio.smartwatch2.smartcheater;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.c.i;
import com.sonyericsson.extras.liveware.extension.util.e_2;

public final class ExtensionInfo extends i {
	
	final Context context;

    /**
     * Rejects a null context at once, because b() reads strings and the package name from it.
     */
    protected ExtensionInfo(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;
    }
	
	@Override
	public ContentValues b() {
		String extensionIconUri = e_2.a(context);
		String extension48pxIconUri = e_2.a(context);
		String extensionIconUriBlackWhite = e_2.a(context);
		String extensionIconUriLarge = e_2.a(context);
		
		ContentValues values = new ContentValues();
        values.put("configurationActivity",
                SmartPreferenceActivity.class.getName());
        values.put("configurationText",
                context.getString(R.string.configuration_text));
        values.put("name",
                context.getString(R.string.extension_name));
        // Must equal the key SmartExtensionService passes to its super constructor.
        values.put("extension_key", "fr.obvilio.smartwatch.cheater.key");
        values.put("iconLargeUri", extensionIconUriLarge);
        values.put("extensionIconUri", extensionIconUri);
        values.put("extension48PxIconUri", extension48pxIconUri);
        values.put("extensionIconUriBlackWhite", extensionIconUriBlackWhite);
        values.put("notificationApiVersion", 0);
        values.put("packageName", context.getPackageName());
        return values;
	}

	@Override
	public boolean a(int width, int height) {
		return width == 220 &&
	           height == 176;
	}
	
    @Override
    public int d() {
        return 0;
    }

    @Override
    public int e() {
        return 1;
    }

    @Override
    public int f() {
        return 2;
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public boolean h() {
        return true;
    }
}
