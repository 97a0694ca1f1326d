// Stand-in for the cssky splash UI's page data (com.cssky.splash.data.SplashAdData).
package com.cssky.splash.data;

import java.io.Serializable;
import java.util.List;

/** What the splash page shows: ads required, images per progress step, title, button cooldown. */
public class SplashAdData implements Serializable {

    private final int requiredCount;
    private final List<String> imageJson;
    private final List<String> progressImageJson;
    private final List<Integer> imageAdCountJson;
    private final String title;
    private final boolean adult;
    private final long buttonCooldown;
    private final String floatingTrafficDownloadUrl;
    private final String floatingTrafficIcon;
    private final String adultPromptText;

    public SplashAdData(int requiredCount, List<String> imageJson, List<String> progressImageJson,
                        List<Integer> imageAdCountJson, String title, boolean adult, long buttonCooldown,
                        String floatingTrafficDownloadUrl, String floatingTrafficIcon, String adultPromptText) {
        this.requiredCount = requiredCount;
        // The lists are kept as given, not copied, so later changes to them show through the
        // getters.
        this.imageJson = imageJson;
        this.progressImageJson = progressImageJson;
        this.imageAdCountJson = imageAdCountJson;
        this.title = title;
        this.adult = adult;
        this.buttonCooldown = buttonCooldown;
        this.floatingTrafficDownloadUrl = floatingTrafficDownloadUrl;
        this.floatingTrafficIcon = floatingTrafficIcon;
        this.adultPromptText = adultPromptText;
    }

    public int getRequiredCount() {
        return requiredCount;
    }

    public List<String> getImageJson() {
        return imageJson;
    }

    public List<String> getProgressImageJson() {
        return progressImageJson;
    }

    public List<Integer> getImageAdCountJson() {
        return imageAdCountJson;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdult() {
        return adult;
    }

    public long getButtonCooldown() {
        return buttonCooldown;
    }

    public String getFloatingTrafficDownloadUrl() {
        return floatingTrafficDownloadUrl;
    }

    public String getFloatingTrafficIcon() {
        return floatingTrafficIcon;
    }

    public String getAdultPromptText() {
        return adultPromptText;
    }
}
