/*
 * Sets up process-wide services once at startup and records in static flags which mobile service
 * platforms are present, so activities can check them without repeating the lookup. The app-open
 * ad manager is created here and later read by the dashboard.
 */
package com.android.inputmethod.dictionarypack;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.inputmethodcommon.appopenads.AppOpenManager;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.FirebaseDatabase;
import com.smaato.sdk.core.SmaatoSdk;

public class Application extends android.app.Application {
	public static boolean isGoogleServiceEnabled;
	public static  boolean isHuaweiServiceEnabled;

	public static String SMAATO_PUBLISHER_ID = "YOUR_SMAATO_PUBLISHER_ID";
	public static   AppOpenManager appOpenManager;
	@Override
	public void onCreate() {
		super.onCreate();
		// Firebase allows persistence to be enabled only before any other use of the database
		// instance, so this call stays first.
		FirebaseDatabase.getInstance().setPersistenceEnabled(true);
		MultiDex.install(this);
		SmaatoSdk.init(this,SMAATO_PUBLISHER_ID);
		RemoteConfigFactory.getRemoteConfig().initRemoteConfigValues();
		isGoogleServiceEnabled = isGmsAvaliable();
		isHuaweiServiceEnabled = isHmsAvailable();
		if(!isHuaweiServiceEnabled) {
			appOpenManager = new AppOpenManager(this);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here lets classes from secondary dex files load before onCreate
		// runs.
		MultiDex.install(this);
	}
	/**
	 * Returns true only when Play services report SUCCESS. Every other result counts as
	 * unavailable, whether or not the user could resolve it.
	 */
	private boolean isGmsAvaliable() {
		GoogleApiAvailability googleapi = GoogleApiAvailability.getInstance();
		int result = googleapi.isGooglePlayServicesAvailable(this);
		if (result != ConnectionResult.SUCCESS) {
			if (googleapi.isUserResolvableError(result)) {
				return false;
			}

			return false;
		}

		return true;
	}
	public boolean isHmsAvailable() {
		return false;
	}
}
