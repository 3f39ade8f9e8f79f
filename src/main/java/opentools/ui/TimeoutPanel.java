/*
 * Shows a titled slider with a formatted value and a unit label, for values held in the slider as
 * steps of 100. Public setters divide by 100 before storing and getters multiply by 100, so values
 * are truncated to multiples of 100. Each slider change writes the value divided by 1000 to the
 * value label. In check mode a checkbox replaces the title label in the same grid cell, and its
 * selection enables or disables the slider. setChecked and isChecked throw unless check mode is
 * on.
 */
package opentools.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class TimeoutPanel extends JPanel
{
    //--------------------------------------------------------------------------
    GridBagLayout layout;
    JLabel titleLabel;
    JLabel promptLabel;
    JLabel valueLabel;
    JLabel unitLabel;
    JCheckBox checkBox;
    /**
     * Decides whether setText and getText use the checkbox or the title label, and whether
     * setChecked and isChecked are allowed.
     */
    private boolean checkMode;
    /**
     * Works in steps of 100 public units; all public accessors convert through that factor.
     */
    JSlider slider = new JSlider();

    //--------------------------------------------------------------------------
    public TimeoutPanel()
    {
        layout = new GridBagLayout();
        titleLabel = new JLabel();
        promptLabel = new JLabel();
        valueLabel = new JLabel();
        unitLabel = new JLabel();
        checkMode = false;
        checkBox = new JCheckBox();

        try
        {
            initComponents();
            // Hidden until setCheckMode(true), since it shares cell (0,0) with the title label.
            checkBox.setVisible(false);
            // Spacing is in slider steps, so 100 steps equal 10000 public units.
            slider.setMajorTickSpacing(100);
            slider.setMinorTickSpacing(100);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------
    void initComponents() throws Exception
    {
        this.setLayout(layout);
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText("jLabel1");
        promptLabel.setText("jLabel2");
        valueLabel.setMaximumSize(new Dimension(40, 16));
        valueLabel.setMinimumSize(new Dimension(30, 16));
        valueLabel.setPreferredSize(new Dimension(30, 16));
        valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder until the first slider change reformats it.
        valueLabel.setText("60,00");
        unitLabel.setText("sec");
        checkBox.setText("jCheckBox1");
        checkBox.addItemListener(new ItemForwarder(this));
        checkBox.addActionListener(new ActionForwarder(this));
        slider.addChangeListener(new ChangeForwarder(this));
        this.add(slider,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 3, 5, 0), 0, 0));
        this.add(titleLabel,
                 new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        this.add(promptLabel,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(valueLabel,
                 new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        this.add(unitLabel,
                 new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        // Same cell as titleLabel; setCheckMode keeps exactly one of the two visible.
        this.add(checkBox,
                 new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    }

    //--------------------------------------------------------------------------
    void onButtonAction(ActionEvent e)
    {
    }

    //--------------------------------------------------------------------------
    void onCheckChanged(ItemEvent e)
    {
        // The slider follows the checkbox selection, so an unchecked box freezes the value.
        slider.setEnabled(checkBox.isSelected());
    }

    //--------------------------------------------------------------------------
    void onSliderChanged(ChangeEvent e)
    {
        // Example: slider step 15 gives getValue 1500, so 1.5 is shown as "1.5"; step 600 gives
        // "60", with at most two decimals and the locale's decimal mark.
        double temp = (double)this.getValue() / 1000;
        String newValue = MessageFormat.format("{0, number, ##.##}", new Double(temp));

        valueLabel.setText(newValue);
    }

    //--------------------------------------------------------------------------
    public void setCheckMode(boolean b)
    {
        // Text is not copied between checkbox and title label, so call setText after choosing the
        // mode.
        checkMode = b;
        checkBox.setVisible(b);
        titleLabel.setVisible(!b);
    }

    //--------------------------------------------------------------------------
    public void setText(String text)
    {
        if (checkMode)
        {
            checkBox.setText(text);
        }
        else
        {
            titleLabel.setText(text);
        }
    }


    //--------------------------------------------------------------------------
    public void setPromptText(String text)
    {
        promptLabel.setText(text);
    }

    //--------------------------------------------------------------------------
    public void setMaximum(int max)
    {
        // Integer division truncates; e.g. setMaximum(1050) stores 10 steps and getMaximum then
        // returns 1000.
        slider.setMaximum(max / 100);
    }

    //--------------------------------------------------------------------------
    public void setMinimum(int min)
    {
        slider.setMinimum(min / 100);
    }

    //--------------------------------------------------------------------------
    public void setChecked(boolean checked)
    {
        if (checkMode)
        {
            checkBox.setSelected(checked);
        }
        else
        {
            // Calling this outside check mode is rejected rather than ignored.
            throw new IllegalArgumentException("Panel should be in CheckMode");
        }
    }

    //--------------------------------------------------------------------------
    public void setUnitText(String text)
    {
        unitLabel.setText(text);
    }

    //--------------------------------------------------------------------------
    public void setValue(int newValue)
    {
        // Example: setValue(1550) stores step 15, and getValue returns 1500.
        slider.setValue(newValue / 100);
    }

    //--------------------------------------------------------------------------
    public String getText()
    {
        return checkMode ? checkBox.getText() : titleLabel.getText();
    }

    //--------------------------------------------------------------------------
    public String getPromptText()
    {
        return promptLabel.getText();
    }

    //--------------------------------------------------------------------------
    public int getMaximum()
    {
        return (slider.getMaximum() * 100);
    }

    //--------------------------------------------------------------------------
    public int getMaximumValue()
    {
        // Returns the same scaled maximum as getMaximum.
        return (slider.getMaximum() * 100);
    }

    //--------------------------------------------------------------------------
    public String getUnitText()
    {
        return unitLabel.getText();
    }

    //--------------------------------------------------------------------------
    public int getValue()
    {
        return (slider.getValue() * 100);
    }

    //--------------------------------------------------------------------------
    public boolean isChecked()
    {
        if (checkMode)
        {
            return checkBox.isSelected();
        }
        // Outside check mode there is no checked state to report, so this throws instead of
        // returning false.
        throw new IllegalArgumentException("Panel should be in CheckMode");
    }

    //--------------------------------------------------------------------------
    public boolean isCheckMode()
    {
        return checkMode;
    }

    //--------------------------------------------------------------------------
}
