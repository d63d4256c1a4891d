/*
 * Plain Gson target for a profile response: the display name, the profile link and a nested image
 * whose url is the avatar address. Any field missing from the JSON stays null.
 */
package com.soltarex.temblores.model;

/**
 * A person as the profile service gives it.
 */
public class PlusProfile {

  private String displayName;
  private String url;
  private Image image;

  public String getDisplayName() {
    return displayName;
  }

  public String getUrl() {
    return url;
  }

  public Image getImage() {
    return image;
  }

  public static class Image {
    private String url;

    /**
     * The avatar's address, ending in "?sz=50".
     */
    public String getUrl() {
      return url;
    }
  }
}
