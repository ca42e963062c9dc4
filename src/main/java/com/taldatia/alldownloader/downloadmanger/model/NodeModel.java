package com.taldatia.alldownloader.downloadmanger.model;

/** A promoted app entry whose GIF image address the home screen reads. */
public class NodeModel {

    private String reference_application_gif_link;

    public String getReference_application_gif_link() {
        return reference_application_gif_link;
    }
}
