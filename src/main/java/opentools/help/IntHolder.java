/*
 * Mutable holder for one int that code can change in place.
 */
package opentools.help;

class IntHolder {
    int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
