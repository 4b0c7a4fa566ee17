package ad;

/**
 * The native ad a NativeAdLargeBinding shows; ads are not loaded in this build, so it holds nothing.
 */
public class NativeAdItem {
}
