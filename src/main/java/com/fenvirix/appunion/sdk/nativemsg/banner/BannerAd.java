/*
 * Builds a banner view from an inflated layout and fills it with the first item of a native ad
 * load. The constructor inflates the layout and caches its child views. loadAd then requests one
 * ad and checks that its render type is banner. It fills title, description, logo and an optional
 * icon, wires the close button and registers the view for click and show tracking. Results reach
 * the caller only through BannerListener, and after a close tap the cached view fields are null.
 */
package com.fenvirix.appunion.sdk.nativemsg.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draraLia.API.R;
import com.fenvirix.appunion.sdk.PictureLoader;
import com.fenvirix.appunion.sdk.nativemsg.NativeAd;
import com.fenvirix.appunion.sdk.nativemsg.NativeData;

import java.util.List;

public class BannerAd {
    public Context mContext;
    public RelativeLayout mBannerView;
    public ImageView imgIcon,imgClose,imgLogo;
    public TextView tvTittle,tvDesc,tvBtn;
    public String placementId;

    /**
     * Leaves the context, placement id and every view field null; nothing here inflates the
     * layout.
     */
    public BannerAd(){}

    public BannerAd(Context context,String placementId){
        this.mContext = context;
        this.placementId = placementId;
        // Inflated with no parent, so the view gets its layout params only when the caller adds it
        // to a container.
        mBannerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.vigame_native_banner_layout,null);
        imgIcon = mBannerView.findViewById(R.id.img_icon);
        tvTittle = mBannerView.findViewById(R.id.tv_tittle);
        tvDesc = mBannerView.findViewById(R.id.tv_desc);
        tvBtn = mBannerView.findViewById(R.id.tv_btn);
        imgLogo = mBannerView.findViewById(R.id.img_logo);
        imgClose = mBannerView.findViewById(R.id.img_close);
    }

    public void loadAd(final BannerListener bannerListener){
        NativeAd nativeAd = new NativeAd(mContext,placementId);
        // Requests exactly one ad; only the first list entry is ever read.
        nativeAd.loadAd(1, new NativeAd.NativeAdLoadListener() {
            @Override
            public void loadSuccess(List<NativeData> list) {
                // A null or empty list, or a null first entry, is reported as a load failure
                // instead of raising an exception.
                if (list == null || list.size()<=0 || list.get(0) == null){
                    bannerListener.onBannerLoadFail("Banner return empty");
                    return;
                }else {
                    final NativeData nativeData = list.get(0);
                    // getRenderType must return non-null here or equals throws; any other type
                    // goes to the failure branch below.
                    if (nativeData.getRenderType().equals("banner")) {

                        // onBannerLoaded is called once on each path: after the icon bitmap
                        // arrives, after the icon fails with the icon hidden, or at once when
                        // there is no icon URL.
                        if (nativeData.getIconUrl() != null) {
                            PictureLoader pictureLoader = new PictureLoader(mContext);
                            pictureLoader.getPicture(nativeData.getIconUrl(), new PictureLoader.PicLoadListener() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    imgIcon.setImageBitmap(bitmap);
                                    bannerListener.onBannerLoaded(mBannerView);
                                }

                                @Override
                                public void onFail() {
                                    imgIcon.setVisibility(View.GONE);
                                    bannerListener.onBannerLoaded(mBannerView);
                                }
                            });
                        }else {
                            bannerListener.onBannerLoaded(mBannerView);
                        }
                        // The logo is set whether or not an icon exists.
                        imgLogo.setImageBitmap(nativeData.getLogo());
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Detaches the banner from its current parent before notifying the
                                // caller, then releases the ad data and clears the cached views.
                                if (mBannerView != null && mBannerView.getParent() != null){
                                    ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                                }
                                bannerListener.onBannerClose();
                                nativeData.destroyAd();
                                destroyAd();

                            }
                        });

                        // The call-to-action button is always hidden here; a null title or
                        // description becomes empty text.
                        tvBtn.setVisibility(View.GONE);
                        tvTittle.setText(nativeData.getTittle() != null?nativeData.getTittle():"");
                        tvDesc.setText(nativeData.getDesc() != null?nativeData.getDesc():"");

                        // The whole banner is the tracked view; clicks and impressions are
                        // forwarded to the caller, while errors are ignored.
                        nativeData.registerView(mBannerView, new NativeAd.NativeAdInteractionListener() {
                            @Override
                            public void onClick() {
                                bannerListener.onBannerClicked();
                            }

                            @Override
                            public void onShow() {
                                bannerListener.onBannerShow();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        bannerListener.onBannerLoadFail("PlacementId is not banner type");
                    }
                }
            }

            @Override
            public void loadFailed(String error) {
                bannerListener.onBannerLoadFail(error);
            }
        });
    }
    /**
     * Drops the view references so the inflated layout can be collected; the context and placement
     * id are kept.
     */
    private void destroyAd(){
        mBannerView = null;
        imgIcon = null;
        tvDesc = null;
        tvTittle = null;
        tvBtn = null;
        imgLogo = null;
        imgClose = null;
    }


    /**
     * A load ends in onBannerLoaded or onBannerLoadFail; click, show and close callbacks follow as
     * the user interacts.
     */
    public interface BannerListener{
        void onBannerLoaded(View bannerView);
        void onBannerLoadFail(String error);
        void onBannerClicked();
        void onBannerShow();
        void onBannerClose();
    }
}
