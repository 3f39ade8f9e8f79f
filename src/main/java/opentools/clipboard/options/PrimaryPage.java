package opentools.clipboard.options;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;

/**
 * IDE options of the task reminders: reminders on, owner, and the sound they play.
 */
public class PrimaryPage extends OptionsPage {
    private JTextField soundField = new JTextField(20);

    public PrimaryPage() {
        super(ProductivityHelp.taskListId);
        group("Reminders");
        option("Show reminders", ProductivitySettings.REMINDERS_ON);
        option("Remind the owner only", ProductivitySettings.REMIND_OWNER);
        JPanel sound = new JPanel(new BorderLayout(5, 5));
        sound.add(new JLabel("Sound file:"), BorderLayout.WEST);
        sound.add(soundField, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton add = new JButton("Set");
        JButton browse = new JButton("...");
        JButton delete = new JButton("Clear");
        add.addActionListener(new AddDelegateListener(this));
        browse.addActionListener(new BrowseDelegateListener(this));
        delete.addActionListener(new DeleteDelegateListener(this));
        buttons.add(add);
        buttons.add(browse);
        buttons.add(delete);
        sound.add(buttons, BorderLayout.EAST);
        part(sound);
    }

    /** Takes the file name typed in the field as the reminder sound. */
    void onAdd(ActionEvent e) {
        String name = soundField.getText().trim();
        ProductivitySettings.PLAY_SOUND_FILE.setValue(name.length() == 0 ? null : name);
    }

    /** Chooses the reminder sound file. */
    void onBrowse(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(soundField.getText());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            soundField.setText(chooser.getSelectedFile().getPath());
            onAdd(e);
        }
    }

    /** Removes the reminder sound. */
    void onDelete(ActionEvent e) {
        soundField.setText("");
        onAdd(e);
    }

    public void showHelp() {
        super.showHelp();
        String value = ProductivitySettings.PLAY_SOUND_FILE.getValue();
        soundField.setText(value == null ? "" : value);
    }

    public void hideHelp() {
        super.hideHelp();
        onAdd(null);
    }
}
