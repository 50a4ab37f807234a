package dortanex.tech.dsp.presentation.views;

/** Posted to hand a banner its view; the banner view takes no action on it. */
public final class SetViewEvent {
}
