/*
 * Shows a small panel of up to three caption/value rows for a class name, a member name and a
 * parameter list, and hides any row whose value is blank. The constructor creates the labels,
 * places them in a grid inside a themed panel, then groups them into the cells table. Each setter
 * can then address its row by index: 0 for the class, 1 for the member and 2 for the parameters.
 * Every setter goes through setRow, which shows or hides the row's two labels, writes the value
 * text and adjusts the visibleRows counter that callers read.
 */
package opentools.insight.hyperlink;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import opentools.insight.popup.HelpPanel;
import opentools.insight.popup.StyledLabel;

public
class ParameterPanel
    extends HelpPanel
{
    BorderLayout layout;
    GridBagLayout gridLayout = new GridBagLayout();
    JPanel panel;
    
    StyledLabel classLabel;
    StyledLabel classValue;

    StyledLabel memberLabel;
    StyledLabel memberValue;

    StyledLabel paramLabel;
    StyledLabel paramValue  = new StyledLabel();
    
    /**
     * Rows are 0 class, 1 member and 2 parameters; column 0 holds the caption and column 1 the
     * value. The table is null until initCells runs.
     */
    protected 
    StyledLabel[][] cells;

    protected boolean built;
    
    /**
     * Starts at 3 because all three rows start visible; each setRow call moves it by one.
     */
    protected int visibleRows;

    public
    ParameterPanel()
    {
        paramLabel  = new StyledLabel();
        memberLabel = new StyledLabel();
        memberValue = new StyledLabel();
        classLabel  = new StyledLabel();
        classValue  = new StyledLabel();
        
        panel       = new ThemedPanel(this);
        cells       = null;
        built       = false;
        visibleRows = 3;
        
        layout = new BorderLayout();
        
        try {
            initComponents();
            // initCells must run before the loop below, which reads cells. Any exception during
            // setup is printed and not rethrown.
            initCells();
            for (int i = 0; i < 3; i++) {
                cells[i][0].setFontStyle(Font.BOLD);
                cells[i][0].updateUI();
                
                cells[i][1].setFontStyle(Font.PLAIN);
                cells[i][1].updateUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public 
    void reset()
    {
        setMemberName((String) null);
        setParameters((String[]) null);
        setClassName((String) null);
        // Forced to zero after the three setRow calls, whatever count they left behind.
        visibleRows = 0;
    }

    protected
    void initCells()
    {
        if (!built) {
            // label/value pairs for the class, member and parameter rows
            cells = new StyledLabel[][] {
                { classLabel, classValue }, 
                { memberLabel, memberValue }, 
                { paramLabel, paramValue }, 
            };
        
            built = true;
        }
    }

    public
    int getVisibleRows()
    {
        return visibleRows;
    }
    
    /**
     * True for null, empty or whitespace-only text; a string of spaces trims to length 0 and
     * counts as blank.
     */
    protected
    boolean isBlank(String str)
    {
        if (str == null) {
            return true;
        }
        
        if (str.trim().length() == 0) {
            return true;
        }
        
        return false;
    }

    private void initComponents() throws Exception {
        paramLabel.setText("Parameters:");
        
        memberLabel.setText("Member:");
        
        classLabel.setText("Class:");
        setLayout(layout);
        add(panel, BorderLayout.CENTER);
        panel.setLayout(gridLayout);
        
        
        // Captions go in column 0 and values in column 1. The class uses grid row 0, the member
        // row 2 and the parameters row 3. GridBagLayout gives the unused row 1 no height, so the
        // three rows sit together, and zero weights keep extra space out of the cells.
        panel.add(
            paramLabel, 
            new GridBagConstraints(
                0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0
            )
        );
    
        panel.add(
            paramValue, 
            new GridBagConstraints(
                1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0
            )
        );
    
        panel.add(
            memberLabel, 
            new GridBagConstraints(
                0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0
            )
        );
    
        panel.add(
            memberValue, 
            new GridBagConstraints(
                1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0
            )
        );
    
        panel.add(
            classLabel, 
            new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0
            )
        );
    
        panel.add(
            classValue, 
            new GridBagConstraints(
                1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0
            )
        );
    }

    public
    void setClassName(String name)
    {
        setRow(0, name);
    }

    public
    void setMemberName(String name)
    {
        setRow(1, name);
    }

    public
    void setParameters(String [] params)
    {
        // Entries are joined with ", ", so {"int a", "String b"} shows as "int a, String b". A
        // null or empty array hides the row, and when guardDepth is zero a null array stops right
        // after hiding it.
        do {
            if (params == null) {
                setRow(2, (String) null);
                if (AbstractHyperlinkController.guardDepth == 0) break;
            }
            
            if (params.length == 0) {
                setRow(2, (String) null);
                return;
            }
            
            StringBuffer paramBuf = new StringBuffer();
            for (int i = 0; i < params.length; i++) {
                paramBuf.append(params[i]);
                if (i != (params.length - 1)) {
                    paramBuf.append(", ");
                }
            }
            
            setRow(2, paramBuf.toString());
        } while (false);
    }

    protected 
    void setRow(int row, String value) 
    {
        // A blank value hides both labels but leaves their old text. When guardDepth is zero the
        // method returns here; otherwise the steps below show the row again.
        if (isBlank(value)) {
            cells[row][0].setVisible(false);
            cells[row][1].setVisible(false);
            visibleRows--;
            if (AbstractHyperlinkController.guardDepth == 0) {
                return;
            }
        }
        
        cells[row][0].setVisible(true);
        cells[row][1].setVisible(true);
        cells[row][1].setText(value);
        visibleRows++;
    }

}
