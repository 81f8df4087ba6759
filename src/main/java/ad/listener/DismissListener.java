/*
 * Single callback interface, called when an ad is dismissed.
 */
package ad.listener;

public interface DismissListener {
    void onAdDismiss();
}
