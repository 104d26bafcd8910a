package com.evvenix.support.component.volley;

public class AuthFailureError extends VolleyError {
}
