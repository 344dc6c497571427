/*
 * Checks that a UserResponse built from a User copies its id, e-mail, flags and tutorial state but
 * never carries the password, neither through the getter nor in the JSON that Jackson writes.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class UserResponseTest {

    @Test
    public void responseCopiesTheUserButNeverItsPassword() throws Exception {
        User user = new User("alice", "u-1", "Secret123", "acme", "admin", "active", "alice@acme.co.th", true, null, false, true, "dom");
        user.setPassedTutorial(true);

        UserResponse response = new UserResponse(user);

        assertEquals("u-1", response.getId());
        assertEquals("alice@acme.co.th", response.getEmail());
        assertTrue(response.getIsAcceptAnomaly());
        assertFalse(response.getIsAcceptSettingChange());
        assertTrue(response.getPassedTutorial());
        assertNull(response.getPassword());
        String json = new ObjectMapper().writeValueAsString(response);
        // Passing the JSON as the message shows what was written if a check fails; the role must
        // still appear as a plain field.
        assertFalse(json, json.contains("password"));
        assertTrue(json, json.contains("\"role\":\"admin\""));
    }
}
