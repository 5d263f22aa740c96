package com.galmeto.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.calrovel.live.utils.ToastUtils;
import com.pince.frame.mvvm.architecture.BaseViewModel;

/**
 * Base of the fragments that have a view model. The layout named by requestLayoutId is inflated as
 * rootView; once it is in place the template runs: the view model made from the type argument with
 * its messages shown as toasts and observeLiveData, then initData with the arguments, initView with
 * rootView and setViewData with the saved state.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(requestLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewModelAndObserveLiveData();
        initData(getArguments());
        initView(rootView);
        setViewData(savedInstanceState);
    }

    /** The layout of this fragment. */
    protected abstract int requestLayoutId();

    /** Reads the fragment's arguments. */
    protected abstract void initData(@Nullable Bundle arguments);

    /** Finds and wires the views of rootView. */
    protected abstract void initView(View rootView);

    /** Fills the fragment once its views and view model exist. */
    protected abstract void setViewData(@Nullable Bundle savedInstanceState);

    /** Registers the fragment's observers on the view model. */
    protected void observeLiveData() {
    }

    protected void createViewModelAndObserveLiveData() {
        viewModel = ViewModelProviders.of(this).get(BaseActivity.<VM>viewModelClass(getClass(), BaseFragment.class));
        viewModel.showToastLiveData.observe(getViewLifecycleOwner(), message -> ToastUtils.showToast(mContext, message));
        observeLiveData();
    }

    /** The activity this fragment is in; null once detached. */
    public FragmentActivity getActivityContext() {
        return getActivity();
    }

    /** The window of the host activity. */
    public Window getWindow() {
        return requireActivity().getWindow();
    }
}
