package app.paging

// Library-only cases cut unchanged from ActionInvoker.kt; kept out of the build (left-out.txt).
// Variants 0 to 2 repeat a Compose ui node's d0(flag) invalidation; 3 a Compose callback; 4
// repeats AndroidComposeView's content-capture session setup (API 29/30); 5 repeats Room's
// RoomDatabase close (scope cancel, connection manager close); 9 repeats a Compose ui node
// invalidation; the else body repeats Compose ui's FocusInvalidationManager.invalidateNodes. The
// served libraries (Compose ui, Room) do these. No compiled file constructs ActionInvoker.

            0 -> {
                // Branches 0 to 2 only differ in the flag passed to d0. Branches 1 and 2 are
                // identical.
                val nodePort2 = data as QuoteDetails
                nodePort2.c.d0(true)
            }

            1 -> {
                val nodePort2 = data as QuoteDetails
                nodePort2.c.d0(false)
            }

            2 -> {
                val nodePort2 = data as QuoteDetails
                nodePort2.c.d0(false)
            }

            3 -> {
                val f = data as t2.d_2
                f.H()
            }

            4 -> {
                val view = data as View
                // Each call is gated by its own SDK level, so API 30+ runs both calls and API 29
                // runs only the second.
                if (Build.VERSION.SDK_INT >= 30) {
                    j6.a_2.h(view)
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    i6.b_2.a(view)?.let { contentCaptureSession ->
                        v2.l(contentCaptureSession, view)
                    }
                } else {
                    // Below API 29 this branch returns null. On newer levels it returns the result
                    // of the let block.
                    null
                }
            }

            5 -> {
                val owner = data as ta.v_2
                // A missing scope or manager throws the same exception Kotlin raises for an unset
                // lateinit property.
                val coroutineScope = owner.a_3
                    ?: throw UninitializedPropertyAccessException("lateinit property coroutineScope has not been initialized")
                // The scope is cancelled before g() and before the connections are closed, so no
                // coroutine starts new work on a connection that is closing.
                coroutineScope.cancel(null)
                owner.g()
                val roomSQLiteQuery = owner.e
                    ?: throw UninitializedPropertyAccessException("lateinit property connectionManager has not been initialized")
                (roomSQLiteQuery.g as va.b_2).close()
                (roomSQLiteQuery.h_3 as db.d_2?)?.close()
                Unit
            }


            9 -> {
                val target = data as w1.j0_2
                w3.e0_2.X0(target.K0)
            }


                val invalidationManager = data as w3.k_2
                val beyondBoundsLayoutHandler = invalidationManager.c
                val layoutNodeIntervalTree = invalidationManager.d
                val nodeParent = invalidationManager.a
                val node = nodeParent.g()
                // With no node from g(), no target is kept active.
                if (node == null) {
                    // Every pending target in the set is marked inactive.
                    val elements = layoutNodeIntervalTree.b
                    val metadata = layoutNodeIntervalTree.a
                    // The metadata array has one more word than it scans, so a one-word array
                    // scans nothing.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Each long packs eight one-byte slot flags. A word is skipped only
                            // when all eight bytes have the high bit set and bit 6 clear.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // This gives 8 for every word before lastIndex and 7 for lastIndex
                                // itself. For example, with i == lastIndex, (0).inv() ushr 31 = 1,
                                // so 8 - 1 = 7.
                                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until bitCount) {
                                    // A byte below 128 has its high bit clear, which marks an
                                    // occupied slot.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as w3.h_2).n0(w3.c0_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                // Only the final word has fewer than 8 bytes, so this also ends
                                // the scan.
                                if (bitCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (node.C0) {
                    // The handler's check runs before U0() reads the state, so V0() can change the
                    // state that is copied to ancestors.
                    if (beyondBoundsLayoutHandler.c(node)) {
                        node.V0()
                    }
                    val state = node.U0()
                    if (!node.X.C0) {
                        o4.a_2.b("visitAncestors called on an unattached node")
                    }
                    var terminator: r3.q_2? = node.X
                    val s = r4.l.v(node)
                    var next = s
                    var index = 0
                    // This walks up through ancestors. Within each one it visits nodes from
                    // terminator through t0, but only if that ancestor's aggregate mask s0
                    // contains a 0x1400 bit.
                    while (next != null) {
                        if (((next.V0.g as r3.q_2).s0 and 0x1400) != 0) {
                            var node2 = terminator
                            while (node2 != null) {
                                if ((node2.Z and 0x1400) != 0) {
                                    if ((node2.Z and 0x400) != 0) {
                                        // index counts the nodes carrying bit 0x400 that have been
                                        // passed so far.
                                        index++
                                    }
                                    if (node2 is w3.h_2 && layoutNodeIntervalTree.c(node2)) {
                                        // The first matching target (index 0 or 1) gets the node's
                                        // own state. Deeper ones become ActiveParent.
                                        if (index <= 1) {
                                            node2.n0(state)
                                        } else {
                                            node2.n0(w3.c0_2.ActiveParent)
                                        }
                                        // A target that was handled is taken out of the set, so
                                        // the sweep below leaves it alone.
                                        layoutNodeIntervalTree.l(node2)
                                    }
                                }
                                node2 = node2.t0
                            }
                        }
                        next = next.v()
                        terminator = next?.V0?.f as r4.v1_2?
                    }
                    // Targets that were not reached above are marked inactive.
                    val elements = layoutNodeIntervalTree.b
                    val metadata = layoutNodeIntervalTree.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until bitCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as w3.h_2).n0(w3.c0_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (bitCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // This runs in both branches, after the marking.
                if (nodeParent.g() == null || nodeParent.c.U0() == w3.c0_2.Inactive) {
                    nodeParent.d()
                }
                beyondBoundsLayoutHandler.b()
                layoutNodeIntervalTree.b()
                // The flag is cleared last, after both collections have been reset.
                invalidationManager.e = false
                Unit
