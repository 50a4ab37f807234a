package dortanex.tech.madex.networks.app00lovin;

public final class R {
  private R() {}
}
