// Stand-in for the Firebase sessions' session event.
package Mi

class F_2
