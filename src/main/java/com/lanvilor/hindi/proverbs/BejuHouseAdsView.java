/*
 * Builds a rotating banner of in-house app ads: a ViewFlipper with one entry per label in
 * adStrings. Each entry shows the label, the image at the same index in adImages and a randomly
 * chosen outline background. Clicking an entry maps its content description back to a package id
 * and opens that app's store page, or shows a toast when GlobalPreferences reports no network. The
 * flipper is built once in the constructor and shared through getViewFlipper; setRandomApp jumps
 * to a random child, and clear empties the flipper and stops it.
 */
package com.lanvilor.hindi.proverbs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Random;

public class BejuHouseAdsView {
	
	private static String SILU = "Say I Love You";
	private static String COL = "Colors";
	private static String SV = "Stunning Videos";
	private static String TDI = "3D Illusions";
	private static String MI = "Move It";
	private static String SP = "Snap Puzzle";
	private static String HD = "Health Detox";
	private static String AF = "Amazing Facts";
	private static String TP = "Telugu Proverbs";
	private static String GOI = "Great Optical Illusions";
	private static String SF = "So Funny";
	private static String CB = "Custom Banners";
	private static String TCU = "Taxi Cabs USA";
	private static String FQ = "Famous Quotes";
	private static String ART = "A1 Relationship Tips";
	private static String RI = "Romantic Ideas";
	private static String PAR = "Puzzles and Riddles";
	private static String CP = "Color Plus";
	private static String LC = "Love Cards";
	private static String PS = "Password Safe";
	
	
	
	/**
	 * The labels and adImages are parallel arrays read with the same index i, so both must keep
	 * the same length and order. The labels also act as the content descriptions that the click
	 * handler matches on.
	 */
	private final String[] adStrings = {
			SILU, COL, SV, TDI, MI, SP, HD, AF,
			TP, GOI, SF, CB, TCU, FQ, ART, RI, PAR, CP, LC, PS};
	
	private final int[] adImages = {R.drawable.silu, R.drawable.colorsicon, R.drawable.videoicon, R.drawable.illusion, R.drawable.moveit,
			R.drawable.snappuzzle, R.drawable.hd, R.drawable.af, R.drawable.tp, R.drawable.goi,
			R.drawable.sf, R.drawable.cb, R.drawable.tcu, R.drawable.fq, R.drawable.art, R.drawable.ri, R.drawable.par, R.drawable.colorplus,
			R.drawable.love, R.drawable.lock};
	
	private ViewFlipper flipper;
	private LayoutInflater inflater;
	
	public BejuHouseAdsView(Activity context){
		
		fillAdsToFlipper(context);
	}
	
	private ViewFlipper fillAdsToFlipper(final Activity context) {
		flipper = new ViewFlipper(context);
		// The height 45 is in raw pixels, as all LayoutParams sizes are.
		flipper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 45));
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int i = 0;
		for(String adString : adStrings){
			View ad = inflater.inflate(R.layout.adview_template, (ViewGroup)context.findViewById(R.id.adviewContainer));
			// Stores the label on the view so the shared click logic can tell which ad was tapped.
			ad.setContentDescription(adString);
			ad.setBackgroundResource(getRandomBackground());
			TextView txt = (TextView) ad.findViewById(R.id.txtView);
			txt.setText(adString);
			ImageView img = (ImageView) ad.findViewById(R.id.imgView);
			img.setBackgroundResource(adImages[i]);
			
			ad.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(GlobalPreferences.isConnectedToNetwork()){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String pkg = "";
						// Matching uses the exact label text. A label with no branch here, as PAR
						// has none, leaves pkg empty.
						if(v.getContentDescription().equals(SILU)){
							pkg = "com.lanvilor.silu";
						}else if(v.getContentDescription().equals(HD)){
							pkg = "com.lanvilor.healthtips";
						}else if(v.getContentDescription().equals(AF)){
							pkg = "com.lanvilor.amazingfacts";
						}else if(v.getContentDescription().equals(TP)){
							pkg = "com.lanvilor.telugu.saamethalu";
						}else if(v.getContentDescription().equals(GOI)){
							pkg = "com.lanvilor.illusions";
						}else if(v.getContentDescription().equals(SF)){
							pkg = "com.lanvilor.sofunny";
						}else if(v.getContentDescription().equals(CB)){
							pkg = "com.lanvilor.banner";
						}else if(v.getContentDescription().equals(TCU)){
							pkg = "com.lanvilor.stp";
						}else if(v.getContentDescription().equals(FQ)){
							pkg = "com.lanvilor.famousquotes";
						}else if(v.getContentDescription().equals(ART)){
							pkg = "com.lanvilor.reltips";
						}else if(v.getContentDescription().equals(RI)){
							pkg = "com.lanvilor.romanticideas";
						}else if(v.getContentDescription().equals(MI)){
							pkg = "com.lanvilor.moveit";
						}else if(v.getContentDescription().equals(SP)){
							pkg = "com.lanvilor.snappuzzle";
						}else if(v.getContentDescription().equals(COL)){
							pkg = "com.lanvilor.colors";
						}else if(v.getContentDescription().equals(SV)){
							pkg = "com.lanvilor.stunningvideos";
						}else if(v.getContentDescription().equals(TDI)){
							pkg = "com.lanvilor.villusions";
						}else if(v.getContentDescription().equals(CP)){
							pkg = "com.lanvilor.colorplus";
						}else if(v.getContentDescription().equals(LC)){
							pkg = "com.lanvilor.lovecards";
						}else if(v.getContentDescription().equals(PS)){
							pkg = "com.lanvilor.passafe";
						}
						
						// Tries the market: scheme first. If no installed activity handles it,
						// startActivity throws ActivityNotFoundException and the same id is opened
						// as a Play Store web URL instead.
						try {
				            intent.setData(Uri.parse("market://details?id=" + pkg));
				            context.startActivity(intent);
				         } catch (ActivityNotFoundException anfe) {
				            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
				            context.startActivity(intent);
				         }
						
					}else{
						Toast.makeText(context, "Your device is not connected to the network, please connect to either a WiFi or a Mobile network and try this again...", Toast.LENGTH_LONG).show();
					}
				}
			});
			// Adds the view at position i and then increments i, so the order of children matches
			// the order of adStrings.
			flipper.addView(ad, i++);
		}
		
		flipper.setClickable(true);
		flipper.setFlipInterval(6000);
		// The flipper moves to the next ad every 6000 ms, so each ad shows for six seconds.
		flipper.startFlipping();
		
		Random rand = new Random();
		int items = adStrings.length;
		// nextInt(items) returns 0 to items - 1, so with 20 labels the first ad shown can be any
		// child from 0 to 19.
		int start = rand.nextInt(items);
		flipper.setDisplayedChild(start);
		return flipper;
	}
	
	private int getRandomBackground(){
		Random rand = new Random();
		// nextInt(7) returns 0 to 6, which picks one of seven outline drawables; the value 6 falls
		// through to ad_outline6.
		int val = rand.nextInt(7);
		return val==0?R.drawable.ad_outline:val==1?R.drawable.ad_outline1:val==2?R.drawable.ad_outline2:
			val==3?R.drawable.ad_outline3:val==4?R.drawable.ad_outline4:val==5?R.drawable.ad_outline5:
				R.drawable.ad_outline6;
	}
	
	public ViewFlipper getViewFlipper(){
		return flipper;
	}
	
	public void setRandomApp(){
		if(flipper!=null){
			Random rand = new Random();
			int items = adStrings.length;
			// Makes the same random pick as the constructor, over every index of adStrings.
			int start = rand.nextInt(items);
			flipper.setDisplayedChild(start);
		}
	}	
	
	public void clear(){
		if(flipper!=null){
			// Removes the children and stops the timer. The flipper object is still referenced, so
			// getViewFlipper keeps returning it, now empty.
			flipper.removeAllViews();
			flipper.destroyDrawingCache();
			flipper.stopFlipping();
		}
	}
	
}
