/*
 * Shows one promoted app chosen from the ad configuration. The constructor inflates the layout and
 * starts loading. loadAd filters the configured apps and makes a weighted pick on a worker thread,
 * then posts code 1 or 2 to a Handler. handleLoadMessage then either binds the pick through showAt
 * and bindApp or hides the view. loadAd writes candidates and currentApp before it sends its
 * message, and handleLoadMessage reads them only after that message arrives. A click opens
 * clickUrl in the market and then notifies the listener.
 */
package app.promo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import com.welnotix.launcher.R;

import java.util.ArrayList;
import java.util.Random;

public class PromoView extends RelativeLayout {
    public OnAdsClickListener adsClickListener;
    /**
     * Holds the apps that passed loadAd's filters, in config order. loadAd fills it on the loader
     * thread and showAt indexes into it.
     */
    public final ArrayList<AppInfo> candidates = new ArrayList<>(); //推广的包名集合
    public final ImageView iconView;//推广包名的icon
    public final TextView titleView;//推广包名的标题
    public final TextView descriptionView;//推广包名的描述
    public final ImageView coverView;//推广包名的cover大图
    /**
     * Stays null until bindApp runs, so a click before a successful load does nothing.
     */
    public String clickUrl; //被点击后要打开的包名
    public AppInfo currentApp; //当前要推广的app
    public interface OnAdsClickListener {
        void onClick();
    }
    public void setAdsClick(OnAdsClickListener adsClick) {
        this.adsClickListener = adsClick;
    }

    public PromoView(Context context) {
        super(context);
        // With a null parent, the inflated root's own layout params are ignored, so addView
        // supplies full width and content height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.promo_view, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.iconView = view.findViewById(R.id.icon);
        this.titleView = view.findViewById(R.id.title);
        this.descriptionView = view.findViewById(R.id.description);
        this.coverView = view.findViewById(R.id.cover);
        view.findViewById(R.id.click_area).setOnClickListener(this::onPromoClicked);
        this.startLoading();
    }

    /**
     * A code other than 1, or code 1 without a pick, hides the view. Returning true marks each
     * message as handled.
     */
    private boolean handleLoadMessage(Message message) {
        if (message.what == 1) {
            if (this.currentApp != null) {
                // indexOf recovers the pick's position in candidates, so showAt binds that same
                // app.
                this.showAt(this.candidates.indexOf(this.currentApp));
            } else {
                this.setVisibility(View.GONE);
            }
        } else {
            this.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Every path sends exactly one message, so the view always ends up either shown or hidden.
     */
    private void loadAd(Handler callback) {
        final AdConfig config = AdUtils.getAdConfig(this.getContext());
        if (config == null) {
            callback.sendEmptyMessage(2);
        } else {
            //快速筛选是否包含本包名
            if (config.hiddenPackages != null && config.hiddenPackages.size() > 0) {
                for (String pkg : config.hiddenPackages) {
                    if (pkg.equals(getContext().getPackageName())) {
                        callback.sendEmptyMessage(2);
                        return;
                    }
                }
            }

            if (config.promotedApps != null && config.promotedApps.size() != 0) {
                // Only the first rule whose package matches the host is used.
                AppExclusion exclusion = null;
                if (config.removedRules != null && config.removedRules.size() > 0) {
                    //快速筛选本包名是否在移除名单中
                    for (AppExclusion removedRule : config.removedRules) {
                        if (removedRule.packageName.equals(getContext().getPackageName())) {
                            exclusion = removedRule;
                            break;
                        }
                    }
                }

                int weight = 0;
                for (AppInfo appInfo : config.promotedApps) {
                    //排除自己包名
                    if (appInfo.packageName.equals(getContext().getPackageName())) {
                        continue;
                    }
                    //是否已安装或被移除
                    boolean removed = AppUtils.isPackageInstalled(getContext(), appInfo.packageName);
                    if (!removed && exclusion != null && exclusion.excludedApps != null && exclusion.excludedApps.size() > 0) {
                        for (String excluded : exclusion.excludedApps) {
                            if (excluded.equals(appInfo.packageName)) {
                                removed = true;
                                break;
                            }
                        }
                    }

                    if (!removed) {
                        //如果未移除就加入到可推广的包名集合
                        this.candidates.add(appInfo);
                        weight += appInfo.weight;
                    }
                }

                // If every app was filtered out as self, installed or excluded, the view is
                // hidden.
                if (this.candidates.size() == 0) {
                    callback.sendEmptyMessage(2);
                    return;
                }

                //权重总和为0时取第一个
                int randomValue = weight > 0 ? (new Random()).nextInt(weight) : 0;
                // Example: weights 3 and 5 total 8, so the draw is 0 to 7; 0 to 2 picks the first,
                // 3 to 7 the second.
                int currentWeight = 0;
                // The loop walks the running weight totals, and the first candidate whose total
                // exceeds the draw wins. A zero-weight entry adds no range, so the loop never
                // picks it.
                for (AppInfo appInfo : this.candidates) {
                    currentWeight += appInfo.weight;
                    if (randomValue < currentWeight) {
                        this.currentApp = appInfo;
                        callback.sendEmptyMessage(1);
                        return;
                    }
                }

                // With a positive total the loop always returns, since the final running total
                // equals the total and exceeds the draw. This covers the rest, for example all
                // weights 0, where the first candidate is shown.
                this.currentApp = this.candidates.get(0);
                callback.sendEmptyMessage(1);
            } else {
                callback.sendEmptyMessage(2);
            }
        }
    }


    /**
     * Wired to click_area in the constructor. It opens the market before calling the listener.
     */
    public final void onPromoClicked(View v) {
        if (this.clickUrl != null) {
            AppUtils.openInMarket(getContext(), this.clickUrl);
            if (this.adsClickListener != null) {
                this.adsClickListener.onClick();
            }
        }
    }

    //设置icon和cover
    public final void bindApp(AppInfo appInfo) {
        // The package name doubles as the market target for clicks.
        this.clickUrl = appInfo.packageName;
        // Glide loads both images asynchronously into their views.
        Glide.with(this.getContext()).load(appInfo.iconUrl).into(this.iconView);
        Glide.with(this.getContext()).load(appInfo.coverUrl).into(this.coverView);
        this.titleView.setText(appInfo.title);
        this.descriptionView.setText(appInfo.description);
    }


    /**
     * An index past the end wraps by modulo, so with 3 candidates, i = 4 binds index 1. With no
     * candidates the view is hidden.
     */
    public void showAt(int i) {
        if (this.candidates.size() == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            if (i < this.candidates.size()) {
                this.bindApp(this.candidates.get(i));
            } else {
                this.bindApp(this.candidates.get(i % this.candidates.size()));
            }
    }
    }


    //开始加载
    public final void startLoading() {
        /*
         * 1:加载成功
         * 2:隐藏视图
         * **/
        Handler callback = new Handler((message) -> handleLoadMessage(message));
        (new Thread(() -> loadAd(callback))).start();
    }
}
