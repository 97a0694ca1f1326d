// Stand-in for the cssky splash UI (com.cssky.splash.fragment.SplashFragment): a plain pre-ad page.
package com.cssky.splash.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cssky.splash.data.SplashAdData;

import java.util.List;

/**
 * Shows the pre-ad image, the title and the progress "watched/required". Its button asks the host
 * for a reward ad ({@link SplashEventListener#showReward}) once the button cooldown has passed;
 * {@link #addNum()} counts a completed ad and, at the required count, calls
 * {@link SplashEventListener#complete()}.
 */
public class SplashFragment extends Fragment {

    public interface SplashEventListener {
        void showReward(int hasLookAdNum);

        void showToast(String msg);

        void complete();

        void loadImg(ImageView img, String url);

        void loadImg2(ImageView img, String url);

        void setImg(ImageView img);
    }

    private static final String ARG_DATA = "splashAdData";
    private static final String ARG_INIT_RUNNABLE = "initRunnable";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashEventListener listener;
    private SplashAdData data;
    private int hasLookAdNum = 0;
    private boolean buttonReady = false;
    /** Ends the button cooldown; set by initRunnable(), from the host or from onCreate. */
    private Runnable runnable;

    private ImageView image;
    private ImageView progressImage;
    private TextView progressText;

    public static SplashFragment newInstance(SplashAdData data, boolean initRunnable) {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putBoolean(ARG_INIT_RUNNABLE, initRunnable);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSplashEventListener(SplashEventListener listener) {
        this.listener = listener;
    }

    public void initRunnable() {
        runnable = () -> buttonReady = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (SplashAdData) requireArguments().getSerializable(ARG_DATA);
        // With the flag false and no host call to initRunnable, the button never becomes ready and
        // removeCallback throws.
        if (requireArguments().getBoolean(ARG_INIT_RUNNABLE) && runnable == null) {
            initRunnable();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(0xAA000000);
        panel.setPadding(32, 32, 32, 32);
        if (data.getTitle() != null) {
            TextView title = new TextView(requireContext());
            title.setTextColor(Color.WHITE);
            title.setText(data.getTitle());
            panel.addView(title);
        }
        progressImage = new ImageView(requireContext());
        progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        panel.addView(progressImage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        progressText = new TextView(requireContext());
        progressText.setTextColor(Color.WHITE);
        panel.addView(progressText);
        Button button = new Button(requireContext());
        button.setText("观看广告");
        button.setOnClickListener(v -> onButtonClick());
        panel.addView(button);
        root.addView(panel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.setImg(image);
        }
        if (runnable != null) {
            // The cooldown is counted in milliseconds by postDelayed, from the moment the view is
            // created.
            handler.postDelayed(runnable, data.getButtonCooldown());
        }
        updata();
    }

    private void onButtonClick() {
        if (listener == null) {
            return;
        }
        if (!buttonReady) {
            listener.showToast("请稍候再点");
            return;
        }
        listener.showReward(hasLookAdNum);
    }

    /** One more ad watched to the end; at the required count the host is told to complete. */
    public void addNum() {
        hasLookAdNum++;
        updata();
        // The check is >=, so once the required count is reached, every further addNum calls
        // complete again.
        if (hasLookAdNum >= data.getRequiredCount() && listener != null) {
            listener.complete();
        }
    }

    /** Redraws the image and progress for the current count. */
    public void updata() {
        if (progressText == null || data == null) {
            return;
        }
        progressText.setText(hasLookAdNum + "/" + data.getRequiredCount());
        if (listener == null) {
            return;
        }
        String url = pick(data.getImageJson());
        if (url != null) {
            listener.loadImg(image, url);
        }
        String progressUrl = pick(data.getProgressImageJson());
        if (progressUrl != null) {
            listener.loadImg2(progressImage, progressUrl);
        }
    }

    /** Throws when the runnable was never initialised (neither by the host nor by newInstance). */
    public void removeCallback() {
        if (runnable == null) {
            throw new IllegalStateException("runnable has not been initialized");
        }
        handler.removeCallbacks(runnable);
    }

    private String pick(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        // The index is clamped to the last URL: with 3 progress images and 5 ads watched, the
        // image at index 2 is shown.
        return urls.get(Math.min(hasLookAdNum, urls.size() - 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        image = null;
        progressImage = null;
        progressText = null;
    }
}
