/*
 * Static helpers that read Android system state for the launcher. They report which packages
 * handle camera, dialer, gallery, browser, SMS and home intents, and whether permissions,
 * overlays, settings writes, location, mobile data, hotspot, network, airplane mode,
 * auto-brightness and the accessibility or notification-listener services are on. They also return
 * levels for up to two registered cells. No fields are kept, so calls are independent. Caught
 * failures become null, false or a preset default. Only requestWriteSettings and setAutoRotation
 * act on the system: one opens a settings screen and one writes a setting.
 */
package com.welnotix.launcher.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welnotix.launcher.service.ServiceControl;

import model.CellSignalInfo;
import androidx.core.content.PermissionChecker;

import java.lang.reflect.Method;
import java.util.List;

public class SystemUtils {
    /**
     * Returns the package of the first activity PackageManager lists for image capture. The loop
     * returns on its first pass, and no match or any exception gives null.
     */
    public static String getCameraPackage(Context context) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    return resolveInfo.activityInfo.packageName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getDialerPackage(Context context) {
        try {
            // From Android M the telecom service's default dialer is returned as is, null
            // included. The DIAL query runs only on older builds or when that service is
            // unavailable, and then takes the first handler's application package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    return telecomManager.getDefaultDialerPackage();
                }
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && resolveInfos.size() != 0) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    return resolveInfo.activityInfo.applicationInfo.packageName;
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }

    @SuppressLint("IntentReset")
	public static String getGalleryProcessName(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // setType clears the data URI given to the constructor, so the query matches on
            // ACTION_PICK and the image MIME type alone; the IntentReset suppression silences the
            // lint warning about that.
            intent.setType("image/*");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 64);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                	return resolveInfo.activityInfo.processName;
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }
    
    public static String getBrowserPackage(Context context) {
        try {
            // MATCH_DEFAULT_ONLY is used as in isDefaultLauncher. A missing
            // handler throws inside the try and gives null.
            return context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        } catch (Exception unused) {
            return null;
        }
    }
    
    public static boolean hasWriteStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PermissionChecker.PERMISSION_GRANTED;
    }
    
    public static boolean canDrawOverlays(Context context) {
        // Before Android M overlay permission is granted at install time, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * True when either the GPS or the network provider is enabled. Each probe has its own try, so
     * a throwing provider counts as off without hiding the other, and a null LocationManager gives
     * false.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) { }
        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) { }
        return gpsEnabled || networkEnabled;
    }

    /**
     * Gives the same result as isLocationEnabled, through the same two probes.
     */
    public static boolean isLocationProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) { }
        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) { }
        return gpsEnabled || networkEnabled;
    }
    
    /**
     * Returns the state from before any prompt, so false means the user was just sent to the
     * system screen and the caller must check canWriteSettings again later. Below Android M
     * nothing is launched. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen,
     * and the package URI opens it for this app.
     */
    public static boolean requestWriteSettings(Context context) {
    	boolean canWriteSettings = canWriteSettings(context);
        if (!canWriteSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
        return canWriteSettings;
    }
    
    public static String getNetworkOperatorName2(Context context) {
    	TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}
    
    /**
     * Always returns two fresh CellSignalInfo slots, left at their defaults without fine location
     * permission. Registered cells fill the slots in the order getAllCellInfo lists them, using
     * the type codes getNetworkTypeName names. Example on Android 10: a registered LTE cell at
     * level 3 then NR at level 2 give {3, type 3} and {2, type 6}, and the loop stops there.
     */
    public static CellSignalInfo[] getCellSignalLevels(Context context) {
        CellSignalInfo[] cellSignal = new CellSignalInfo[2];
        cellSignal[0] = new CellSignalInfo();
        cellSignal[1] = new CellSignalInfo();
    	
    	if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PermissionChecker.PERMISSION_GRANTED) {
    		return cellSignal;
   		}
    	try {
    		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int cellCount = 0;

    		List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
    		// getAllCellInfo may return null. Iterating it then throws into the catch, as does any
    		// other failure, leaving the slots as filled so far.
    		for (CellInfo cellInfo : cellInfos) {
    			if (!cellInfo.isRegistered()) {
    				continue;
    			}
    			if (cellInfo instanceof CellInfoGsm) {
    				CellInfoGsm gsm = (CellInfoGsm) cellInfo;
    				cellSignal[cellCount].setLevel(gsm.getCellSignalStrength().getLevel());
					cellSignal[cellCount].setType(1); // 1: GSM.
    			} else
    			if (cellInfo instanceof CellInfoCdma) {
    				CellInfoCdma cdma = (CellInfoCdma) cellInfo;
   					cellSignal[cellCount].setLevel(cdma.getCellSignalStrength().getLevel());
					cellSignal[cellCount].setType(2); // 2: CDMA.
    			} else
    			if (cellInfo instanceof CellInfoLte) {
    				CellInfoLte lte = (CellInfoLte) cellInfo;
					cellSignal[cellCount].setLevel(lte.getCellSignalStrength().getLevel());
					cellSignal[cellCount].setType(3); // 3: LTE (4G).
    			} else
    			if (cellInfo instanceof CellInfoWcdma) {
					CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo;
					cellSignal[cellCount].setLevel(wcdma.getCellSignalStrength().getLevel());
					cellSignal[cellCount].setType(4); // 4: WCDMA (3G).
				} else 
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					if (cellInfo instanceof CellInfoTdscdma) {
						CellInfoTdscdma tdscdma = (CellInfoTdscdma) cellInfo;
						cellSignal[cellCount].setLevel(tdscdma.getCellSignalStrength().getLevel());
						cellSignal[cellCount].setType(5); // 5: TD-SCDMA.
					} else if (cellInfo instanceof CellInfoNr) {
						CellInfoNr nr = (CellInfoNr) cellInfo;
						cellSignal[cellCount].setLevel(nr.getCellSignalStrength().getLevel());
						cellSignal[cellCount].setType(6); // 6: NR (5G).
					}
				}
				cellCount ++;
				if (cellCount >= 2) {
					break;
				}
			}
    	} catch (Exception ex) { }
    	return cellSignal;
    }

    
    public static boolean isMobileDataEnabled(Context context) {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
    	try {
    		// Calls the hidden getMobileDataEnabled by reflection. getDeclaredMethod sees only
    		// methods declared directly on the runtime class, so an inherited or missing method,
    		// or a blocked call, ends in the catch and gives false.
    		Class<?> cmClass = Class.forName(connectivityManager.getClass().getName());
    		Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
    		method.setAccessible(true);
    		result = (boolean) method.invoke(connectivityManager);
    	} catch(Exception ex) { }
		return result;
    }
    
    
    // 0: service connected, -1: service not enabled, -2: enabled but not connected.
    public static int getAccessibilityState(Context context) {
        // Checked first, so a connected service reports 0 without reading the secure settings.
        if (ServiceControl.isServiceConnected()) {
            return 0;
        }
        if (isAccessibilityServiceEnabled(context)) {
            return -2;
        }
        return -1;
    }
    
    public static boolean isAccessibilityServiceEnabled(Context context) {
        ComponentName expectedComponentName = new ComponentName(context, ServiceControl.class);

        // The setting is a colon-separated list of flattened component names such as
        // pkg/.Svc:other/other.Other. unflattenFromString expands a leading-dot class with its
        // package, so short and full forms both match the ComponentName built from ServiceControl.
        // Entries that fail to parse become null and are skipped.
        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null) {
            return false;
        }
        
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        simpleStringSplitter.setString(enabledServicesSetting);
        while (simpleStringSplitter.hasNext()) {
            ComponentName enabledService = ComponentName.unflattenFromString(simpleStringSplitter.next());
            if (enabledService != null && enabledService.equals(expectedComponentName)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isWifiApEnabled(Context context) {
        // WifiManager comes from the application context, and the hidden getWifiApState is called
        // by reflection. Any reflection failure prints its stack trace and yields false, the same
        // answer as a hotspot that is off.
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
        	return false;
        }
        try {
            Method method = mWifiManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);
            int state = (int) method.invoke(mWifiManager);
            
            // 12: hotspot enabling, 13: hotspot enabled.
            return (state == 12) || (state == 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkDisconnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	return connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected();
    }
    
    public static boolean isDefaultLauncher(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        // Resolves the HOME intent as a default match and compares the resulting package with this
        // app's; only an exact package match returns true.
        return packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName.equals(context.getPackageName());
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String notificationListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");

        String packageName = context.getPackageName();
        // The setting holds flattened component names, and this is a plain substring test on the
        // package name, so any entry whose text contains it counts. A null setting gives false.
        return notificationListeners != null && notificationListeners.contains(packageName);
    }
    
    public static String getDefaultSmsPackage(Context context) {
    	try {
    		// Returns the platform's default SMS package; any exception becomes null.
    		return Telephony.Sms.getDefaultSmsPackage(context);
    	} catch (Exception ex) {
    		return null;
    	}
    }

    public static boolean isAirplaneModeOn(Context context) {
        boolean result = false;
        try {
            // 1 means on. A missing key throws SettingNotFoundException, which counts as off.
            result = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on") == 1;
        } catch (Settings.SettingNotFoundException ignored) { }
        return result;
    }

    public static boolean canWriteSettings(Context context) {
    	// Below Android M system settings need no runtime grant, so the result is true without
    	// asking.
    	return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
    
    public static boolean hasPermission(Context context, String str) {
        return PermissionChecker.checkSelfPermission(context, str) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Turns the type codes set by getCellSignalLevels back into names. Code 0 gives null, and 6 or
     * any unlisted value, negatives included, gives 5G.
     */
    public static String getNetworkTypeName(int netType) {
    	switch (netType) {
        case 0: return null;
        case 1: return "GSM";
        case 2: return "CDMA";
        case 3: return "LTE";
        case 4: return "WCDMA";
        case 5: return "TD-SCDMA";
        default: return "5G";
    	}
    }

    public static boolean isAutoBrightnessEnabled(Context context) {
    	try {
            // A failed read is reported as enabled.
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    	} catch (Exception ex) {
    		return true;
    	}
    }
    
    public static void setAutoRotation(boolean autoRotate, Context context) {
        // Writes 1 for auto-rotate or 0 for a fixed orientation. Without the permission
        // canWriteSettings checks, putInt throws a SecurityException, which is not caught here.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotate ? 1 : 0);
    }

}
