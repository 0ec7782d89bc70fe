package at.valtetia.common.intro;

import java.io.Serializable;

/**
 * One page of the introduction: an image, a title, and either a message or a web page (the
 * licence).
 */
public class IntroductionViewModel implements Serializable {

    final int image;
    final String title;
    final String message;
    final String url;

    public IntroductionViewModel(int image, String title, String message) {
        this.image = image;
        this.title = title;
        this.message = message;
        this.url = null;
    }

    /**
     * The boolean tells this constructor apart from the message one, which takes the same leading
     * types.
     */
    public IntroductionViewModel(int image, String title, String url, boolean isUrl) {
        this.image = image;
        this.title = title;
        this.message = null;
        this.url = url;
    }
}
