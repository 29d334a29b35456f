/*
 * Feeds a RecyclerView from one mixed list: NativeAd entries become ad rows, and every other entry
 * is cast to an Integer drawable id for an image row. getItemViewType tags ad entries with 2 and
 * all others with 0. onCreateViewHolder and onBindViewHolder branch on that value to inflate and
 * fill the matching layout. A tap on an image shows a loading dialog and runs showImageWithAd.
 * That method paces interstitials with the static counter and config kept in Splash_Activity,
 * which Start_Activity also uses, and opens img_info_Activity with the row position as the
 * "imgpos" extra.
 */
package com.syviza.tools.minecraft_app_11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syviza.tools.minecraft_app_11.Utils.AdTracker;
import com.syviza.tools.minecraft_app_11.Utils.InterstitialAdManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds NativeAd objects and boxed drawable ids side by side; onBindViewHolder casts each
     * non-ad entry to Integer.
     */
    ArrayList<Object> items;
    Context context;
    private OnItemClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * A new AdTracker replaces this on every bind, and a tap handler reads the field when it runs,
     * so it uses whichever instance the latest bind created.
     */
    AdTracker loadingDialog;

    /**
     * Registers each asset view of the ad_unified layout with the NativeAdView root, so
     * populateNativeAd can read the views back through the ad view's getters.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        AdViewHolder(View itemView) {
            super(itemView);
            // The inflated root itself must be a NativeAdView for this cast to succeed.
            adView = (NativeAdView) itemView;
            adView.setMediaView(itemView.findViewById(R.id.ad_media));
            adView.setHeadlineView(itemView.findViewById(R.id.ad_headline));
            adView.setBodyView(itemView.findViewById(R.id.ad_body));
            adView.setCallToActionView(itemView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(itemView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(itemView.findViewById(R.id.ad_price));
            adView.setStarRatingView(itemView.findViewById(R.id.ad_stars));
            adView.setStoreView(itemView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(itemView.findViewById(R.id.ad_advertiser));
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder both branch on the value returned here, so the
        // two must agree on 2 meaning an ad row.
        if (items.get(position) instanceof NativeAd)
            return 2;

        return 0;
    }

    //Constructor
    public ImageAdapter(Context context, ArrayList<Object> items) {
        super();
        this.context = context;
        this.items = items;
        // Used for image rows only; ad rows are inflated with an inflater taken from the parent's
        // context.
        this.inflater = LayoutInflater.from(context);
    }

    //The view holder contains the UI widgets
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView ;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            // The row root forwards taps to the optional clickListener, while onBindViewHolder
            // puts a separate listener on the image itself.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Nothing happens when no listener is registered; getAdapterPosition gives the
            // position at tap time, not at bind time.
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    //Inflate the view and return ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            View adLayout = inflater.inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(adLayout);
        }
        View view = this.inflater.inflate(R.layout.activity_img_listview, parent, false);
        return new ImageViewHolder(view);
    }

    //bind the views/data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Reassigns the shared field, so the tap handler below shows the dialog from the most
        // recent bind.
        loadingDialog = new AdTracker(context);
        if (type == 2) {
            NativeAd nativeAd = (NativeAd) items.get(position);
            populateNativeAd(nativeAd, ((AdViewHolder) holder).getAdView());
        } else {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Non-ad entries must be boxed drawable resource ids, or this cast throws.
            imageViewHolder.imageView.setImageResource((Integer) items.get(position));
            imageViewHolder.imageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingDialog.show();
                            // position is the one captured when this row was last bound.
                            showImageWithAd(position);
                        }
                    }
            );
        }
    }

    /**
     * Uses the same pacing as Start_Activity.navigateToMain, but shows an interstitial only when
     * adProvider equals "admob". Otherwise a tap at the frequency opens the image as when no ad is
     * loaded, and leaves the counter unchanged.
     */
    private void showImageWithAd(int pos) {
        // Without a loaded config there is no pacing and no redirect. The image opens directly and
        // the counter is left alone, which avoids openImageInfo because it reads remoteConfig.
        if (Splash_Activity.configLoaded) {
            // The counter climbs by one per tap from 1. With an interval of 3, taps one and two
            // raise it to 2 and 3, and the third tap reaches this branch. An interval the counter
            // never equals, such as 0, means this branch is never taken.
            if (Splash_Activity.remoteConfig.getAdInterval() == Splash_Activity.adCounter) {
                if (Splash_Activity.adProvider.equals("admob")) {
                    if (InterstitialAdManager.interstitialAd != null) {
                        loadingDialog.dismiss();
                        Splash_Activity.adCounter = 1;
                        // Only this path resets the counter. The image screen is started first,
                        // and the interstitial is then shown from the adapter's context, which
                        // must be an Activity for the cast.
                        Intent imginfo = new Intent(context, img_info_Activity.class);
                        imginfo.putExtra("imgpos", pos);
                        context.startActivity(imginfo);
                        InterstitialAdManager.interstitialAd.show((Activity) context);

                    } else if (InterstitialAdManager.isLoading) {
                        // While the interstitial is still loading, the same check repeats every
                        // second with the dialog left up, until an ad arrives or loading stops.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showImageWithAd(pos);
                            }
                        }, 1000);
                    } else {
                        // Loading ended with no ad, so the counter is not reset and the next tap
                        // at the same count tries again.
                        loadingDialog.dismiss();
                        openImageInfo(pos);
                    }
                } else {
                    loadingDialog.dismiss();
                    openImageInfo(pos);
                }
            } else {
                // Below the interval, only the counter advances and the image opens, with the
                // redirect if one is configured.
                Splash_Activity.adCounter += 1;
                loadingDialog.dismiss();
                openImageInfo(pos);
            }
        } else {
            loadingDialog.dismiss();
            Intent imginfo = new Intent(context, img_info_Activity.class);
            imginfo.putExtra("imgpos", pos);
            context.startActivity(imginfo);
        }
    }

    /**
     * Opens the image screen, then launches the config's redirect URL in a custom tab when it is
     * non-empty. Both callers sit inside the configLoaded branch, because remoteConfig is read
     * here without a null check.
     */
    private void openImageInfo(int pos) {
        loadingDialog.dismiss();
        Intent imginfo = new Intent(context, img_info_Activity.class);
        imginfo.putExtra("imgpos", pos);
        context.startActivity(imginfo);
        if (!Splash_Activity.remoteConfig.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_200));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(Splash_Activity.remoteConfig.getRedirectUrl()));
        }
    }

    /**
     * Copies each asset into the views registered in AdViewHolder. Optional views whose asset is
     * null are set INVISIBLE, so they keep their layout space. The ad is handed to the view only
     * after every asset is set.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            // An exception while setting the icon drawable is caught, so the remaining assets
            // still bind.
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            catch (Exception e) {
                e.getCause();
            }
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callback for taps on a row's root view, given the adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
