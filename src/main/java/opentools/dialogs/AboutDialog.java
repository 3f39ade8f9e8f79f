package opentools.dialogs;

import app.swing.DialogHelper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.borland.primetime.ide.Browser;

import opentools.config.codec.TokenRecord;
import opentools.productivity.ProductInfo;
import opentools.productivity.icons.Images;
import opentools.productivity.licensing.LicenseManager;

/**
 * The About box: product name, version and the licence in use.
 */
public class AboutDialog extends DialogHelper {

    public AboutDialog(Frame parent) {
        super(parent, "About " + ProductInfo.PRODUCT_NAME, true);
        JPanel text = new JPanel(new GridLayout(0, 1));
        text.add(new JLabel(ProductInfo.PRODUCT_NAME + " Pro " + ProductInfo.VERSION));
        TokenRecord license = LicenseManager.getLicense();
        text.add(new JLabel(license == null ? "No licence" : "Licence: " + license.getProductName()));
        JPanel main = new JPanel(new BorderLayout(10, 10));
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.add(new JLabel(Images.productivityIcon), BorderLayout.WEST);
        main.add(text, BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        main.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(main);
        getRootPane().setDefaultButton(ok);
        setResizable(false);
    }

    public static void showDialog() {
        AboutDialog dialog = new AboutDialog(getOwnerFrame(Browser.getActiveBrowser()));
        try {
            dialog.prepareToShow();
            dialog.setVisible(true);
        } finally {
            dialog.dispose();
        }
    }
}
