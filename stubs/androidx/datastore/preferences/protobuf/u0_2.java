// Stand-in for a preferences protobuf builder type of the datastore library.
package androidx.datastore.preferences.protobuf;

public class u0_2 {
}
