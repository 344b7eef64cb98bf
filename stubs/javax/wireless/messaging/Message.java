// Stand-in for the Wireless Messaging API (JSR 120), which no registry here serves: only the
// members that the project and the stand-in SMS centre call.
package javax.wireless.messaging;

/**
 * Empty, unlike JSR 120's Message, which has address and timestamp methods.
 */
public interface Message {
}
