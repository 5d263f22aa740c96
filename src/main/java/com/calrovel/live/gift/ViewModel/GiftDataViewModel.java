/*
 * Loads gifts and the pack from RoomReposity for the current user and posts them to LiveData that
 * the gift panel observes. requestGrabGift posts each answer as a single event. Failures become a
 * toast through showError.
 */
package com.calrovel.live.gift.ViewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calrovel.live.application.App;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.bean.live.OnePriceGiftModel;
import com.galmeto.base.bean.live.PropModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.RoomReposity;
import com.pince.frame.mvvm.architecture.BaseViewModel;

import java.util.List;

/** The gift panel's gifts and props, and the one-price gift a grab gives. */
@SuppressLint("CheckResult")
public class GiftDataViewModel extends BaseViewModel {
    public final MutableLiveData<List<GiftModel>> giftsLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<PropModel.PropBean>> packLiveData = new MutableLiveData<>();
    public final MutableLiveData<OnePriceGiftModel> grabInfoLiveData = new MutableLiveData<>();

    public GiftDataViewModel(@NonNull Application application) {
        super(application);
    }

    /** Told at once: the panel and the one-price dialogs do not watch the view model's messages. */
    private void showError(Throwable e) {
        // Uses the application context, so the toast needs no live screen.
        ToastUtils.showToast(getApplication(), e.getMessage());
    }

    private RoomReposity reposity() {
        return getService(RoomReposity.class);
    }

    public void loadGifts() {
        reposity().getGiftList(UserInfoManager.INSTANCE.getUserIdtoString())
                .subscribe(giftsLiveData::setValue, this::showError);
    }

    public void loadPack() {
        reposity().getPackList(UserInfoManager.INSTANCE.getUserIdtoString()).subscribe(props -> {
            // The shared App.packProps list is refilled before observers hear, so it holds the
            // same pack they get.
            App.packProps.clear();
            App.packProps.addAll(props);
            packLiveData.setValue(props);
        }, this::showError);
    }

    /**
     * Takes count of the gift giftId for targetUserId; isOnePrice marks the recharge offer. The
     * answer goes once to the observers of that moment; one observing later sees null.
     */
    public void requestGrabGift(String targetUserId, boolean isOnePrice, String giftId, String count) {
        reposity().grabGift(UserInfoManager.INSTANCE.getUserIdtoString(), targetUserId, isOnePrice, giftId, count)
                .subscribe(answer -> {
                    grabInfoLiveData.setValue(answer);
                    // LiveData hands its last value to each new observer, so without this reset a
                    // panel opened later would apply an old grab again.
                    grabInfoLiveData.setValue(null);
                }, this::showError);
    }
}
