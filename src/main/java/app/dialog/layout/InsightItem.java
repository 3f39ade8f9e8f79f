package app.dialog.layout;

/**
 * Lays the card panel out again once the tag blocks have changed.
 */
class InsightItem implements Runnable {
    private final CardPanel panel;

    InsightItem(CardPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.revalidate();
        panel.repaint();
    }
}
