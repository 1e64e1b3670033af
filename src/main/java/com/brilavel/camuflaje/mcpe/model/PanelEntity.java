/*
 * Holds one set of panel settings, six strings and one flag, which other code can read only
 * through getters, since no setters are declared.
 */
package com.brilavel.camuflaje.mcpe.model;

public class PanelEntity {
    private String crossPackage;
    private String crossImage;
    private String interstitials;
    private String banners;
    private String intersId;
    private String bannersId;
    /**
     * Starts as false until assigned, just as each string field starts as null.
     */
    private boolean activeAds;

    /**
     * Empty no-argument constructor leaves every field at its default value.
     */
    public PanelEntity() {
    }

    public String getCrossPackage() {
        return crossPackage;
    }

    public String getCrossImage() {
        return crossImage;
    }

    public String getInterstitials() {
        return interstitials;
    }

    public String getBanners() {
        return banners;
    }

    public String getIntersId() {
        return intersId;
    }

    public String getBannersId() {
        return bannersId;
    }

    public boolean isActiveAds() {
        return activeAds;
    }
}
