package dortanex.tech.dsp.unfiled;

/** A video ad's listener: told when the video starts and ends. */
public interface LinkClickEvent extends UnfiledAdListener {
    void onVideoStarted();

    void onVideoCompleted();
}
