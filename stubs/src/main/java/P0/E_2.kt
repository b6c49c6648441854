// Stand-in for the Firebase sessions' send callback: the result of a send is ignored.
package P0

class E_2(val kind: Int)
