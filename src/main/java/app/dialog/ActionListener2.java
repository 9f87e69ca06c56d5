/*
 * Declares five no-argument void callbacks; an implementer must supply every one.
 */
package app.dialog;

public interface ActionListener2 {

    void onShow();

    void onHide();

    void onUpdate();

    void onReset();

    void onDismiss();
}
