/*
 * Builds Android intents for opening a store listing and for sharing text, optionally with an
 * image downloaded over HTTP. The Context given to the constructor is used for every
 * package-manager query, file write and activity start, so it must be able to launch activities.
 * The second sharing method runs in a fixed order: download the image into a private file, list
 * the activities that accept the MIME type, keep those whose package or class name contains the
 * requested text, then start either a targeted chooser or the generic share intent.
 */
package cl.valrazo.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import cl.valrazo.network.HttpUtils;
import cl.valrazo.network.HttpUtilsResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityUtils {
	
	private Context mContext;
	private HttpUtils httpUtils = new HttpUtils();

	public ActivityUtils(Context ctx){this.mContext = ctx;}
	
	public Intent googlePlayIntent(String appName) {
		Intent i;
		try {
		    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		    // Sin la tienda instalada nada resuelve el intent, y se usa la direccion web
		    if (i.resolveActivity(mContext.getPackageManager()) == null) throw new ActivityNotFoundException();
		} catch (ActivityNotFoundException anfe) {
		    i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
		}
		return i;
	}
	
	public void shareIntent(String subject, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, text);
		// Wrapping the intent in a chooser shows the picker every time instead of reusing a
		// default app.
		mContext.startActivity(Intent.createChooser(share, "Compartir con:"));
	}
	
	/**
	 * nameApp is matched against lowercased package and class names, so it only matches when it is
	 * given in lowercase.
	 */
	@SuppressLint("WorldReadableFiles")
	public void shareIntent(String nameApp,String subject, String text, String tipoImagen, String URL) {
		File fdImg = null;
		final List<Intent> targetedShareIntents = new ArrayList<Intent>();
	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType(tipoImagen);
	    
	    if (URL != null) {
	    	if(URL.contains("://") == false) URL = "http://" + URL;
	        HttpUtilsResponse httpResponse = httpUtils.sendRequest(URL);
	        
	        if (httpResponse != null) {
	        	InputStream in = httpResponse.getContent();
	        	if (in != null) {
	        		try{

	        			// The file name is fixed, so each call overwrites the previous image, and
	        			// the copy runs byte by byte until read returns -1.
	        			FileOutputStream fos = mContext.openFileOutput("share_img.jpg", Context.MODE_WORLD_READABLE);
	        			int ch = in.read();
	        			while (ch > -1) {
	        				fos.write(ch);
	        				ch = in.read();
	        			}
	        			fos.close();

	        			// Solo una copia completa se adjunta
	        			fdImg = mContext.getFileStreamPath("share_img.jpg");
	        		}
	        		catch(Exception e){
	        			// On any failure fdImg stays null, and the share goes out without an
	        			// image.
	        			Log.e("Activity Utils",""+e.getMessage());
	        		}			

	        		// The input stream is closed whether or not the copy succeeded.
	        		try {
	        			in.close();
	        		} catch (IOException e) {
	        			Log.e("Activity Utils", "Error closing stream",e);
	        		}
	        	}

	        }
	    }
	    	    
	    // Activities are queried by the image MIME type; if none match, nothing is started and no
	    // message is shown.
	    List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, PackageManager.GET_ACTIVITIES);
	  
	    if (!resInfo.isEmpty()){
	        for (ResolveInfo info : resInfo) {
	        	if(info.activityInfo.packageName.toLowerCase(Locale.getDefault()).contains(nameApp) || info.activityInfo.name.toLowerCase(Locale.getDefault()).contains(nameApp) ) {
		            // Each targeted copy keeps the action and type but is pinned with setPackage
		            // to one matching app.
		            Intent targetedShare = new Intent(share.getAction());
		            targetedShare.setType(share.getType());
		            targetedShare.putExtra(Intent.EXTRA_SUBJECT,subject);
		            targetedShare.putExtra(Intent.EXTRA_TEXT, text);
		            if (fdImg != null) targetedShare.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(fdImg));
		            targetedShare.setPackage(info.activityInfo.packageName);
		            targetedShareIntents.add(targetedShare);
		        }
	        }
	        
    		if (targetedShareIntents.size() > 0) {
    			// The first match becomes the chooser target and the rest go in as initial
    			// intents, so all matching apps appear in one picker.
    			share = Intent.createChooser(targetedShareIntents.remove(0), null);
    			share.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
    		} else {
    			// With no matching app, the generic intent gets the extras and is started
    			// directly, leaving the choice to the system.
    			Toast.makeText(mContext, "No se encontro la applicacion oficial, eliga una alternativa", Toast.LENGTH_SHORT).show();
    	    	share.putExtra(Intent.EXTRA_SUBJECT,subject);
    	        share.putExtra(Intent.EXTRA_TEXT, text);
    	        if (fdImg != null) share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(fdImg));
    		}
    		
    		mContext.startActivity(share);
	    }

	}
}
