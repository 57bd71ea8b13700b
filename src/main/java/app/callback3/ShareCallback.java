/*
 * Declares no members of its own, so it carries only what ApiService declares.
 */
package app.callback3;

import api.ApiService;

public interface ShareCallback extends ApiService {
}
